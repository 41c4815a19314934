// Stand-in for B4J jSerial's Serial, on jSerialComm.
package anywheresoftware.b4j.serial;

import anywheresoftware.b4a.objects.collections.List;
import com.fazecast.jSerialComm.SerialPort;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Serial {
    private SerialPort port;

    public List ListPorts() {
        List ports = new List();
        for (SerialPort p : SerialPort.getCommPorts())
            ports.add(p.getSystemPortPath());
        return ports;
    }

    public void Open(String name) throws IOException {
        port = SerialPort.getCommPort(name);
        if (!port.openPort())
            throw new IOException("Cannot open " + name);
        port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 0, 0);
    }

    public void SetParams(int baudRate, int dataBits, int stopBits, int parity) {
        port.setComPortParameters(baudRate, dataBits, stopBits, parity);
    }

    public void Close() {
        port.closePort();
    }

    public InputStream GetInputStream() {
        return port.getInputStream();
    }

    public OutputStream GetOutputStream() {
        return port.getOutputStream();
    }
}
