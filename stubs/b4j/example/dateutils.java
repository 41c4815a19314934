// Stand-in for the DateUtils module: nothing of it is called.
package b4j.example;

public class dateutils {
}
