/*
 * An empty subclass giving the app's activities one shared base type.
 */
package support;

public class BaseSupportActivity extends k.d.a.e_2 {
}
