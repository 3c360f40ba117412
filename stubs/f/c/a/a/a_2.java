// Stand-in for Play Install Referrer's InstallReferrerClient, minified as f.c.a.a.a_2 (a = getInstallReferrer).
package f.c.a.a;

public abstract class a_2 {
    public abstract d_2 a();
}
