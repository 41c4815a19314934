// Stand-in for the CSSUtils module: nothing of it is called.
package b4j.example;

public class cssutils {
}
