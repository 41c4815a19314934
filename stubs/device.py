#!/usr/bin/env python3
# Stand-in for the MDB-to-pulse converter board: speaks PulseConfig's protocol over a
# pseudo-terminal linked at the path given (as root, /dev/ttyUSB9 puts it in the port list).
# Each line typed on standard input is sent to the program as it is (COINREADY, SALE(150,3), ...).
import os, pty, re, select, sys, time, tty

lists = {"PRICES": [100, 150, 200, 250, 300, 350, 400, 450], "QUANTITIES": [1] * 8,
         "PULSELENS": [100] * 8, "PULSEPAUSES": [100] * 8,
         "VMCSETTINGS": [3, 16, 2, 0, -1, 1, 2]}  # level, LCD cols, rows, type, auto button, cash, cashless
ok = {"VMCSETTINGS": "VMCSETINGSOK", "SAVESETTINGS": "SAVESETTINGSOK", "SYSRESET": "SYSRESETOK"}

master, slave = pty.openpty()
tty.setraw(slave)
if os.path.lexists(sys.argv[1]):
    os.remove(sys.argv[1])
os.symlink(os.ttyname(slave), sys.argv[1])
print("board on", sys.argv[1], flush=True)


def send(text):
    print("<", text, flush=True)
    os.write(master, (text + "\r\n").encode())


while True:
    ready = select.select([master, sys.stdin], [], [])[0]
    if sys.stdin in ready:
        line = sys.stdin.readline()
        if not line:
            break
        send(line.strip())
    if master in ready:
        for name, ask, values in re.findall(r"([A-Z]+)(\?|\(([^)]*)\))?", os.read(master, 1024).decode()):
            print(">", name + ask, flush=True)
            if ask == "?":
                send("%s(%s)" % (name, ",".join(map(str, lists[name]))))
                continue
            if values:
                lists[name] = [int(v) for v in values.split(",")]
            send(ok.get(name, name + "OK"))
            if name == "SYSRESET":
                time.sleep(1)  # the board takes a moment to restart
                send("MDBMASTERSTART")
