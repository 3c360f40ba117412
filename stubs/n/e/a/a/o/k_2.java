// Stand-in for NewPipe Extractor's ReCaptchaException (org.schabi.newpipe.extractor.exceptions), minified as n.e.a.a.o.k_2.
package n.e.a.a.o;

public class k_2 extends Exception {
    public k_2(String message, String url) {
        super(message);
    }
}
