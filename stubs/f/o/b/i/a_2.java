// Stand-in for the customised StarrySky build's interrupt exception, minified as f.o.b.i.a_2.
package f.o.b.i;

public class a_2 extends RuntimeException {
    public a_2(String message) {
        super(message);
    }
}
