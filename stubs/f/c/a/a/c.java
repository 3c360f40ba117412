// Stand-in for Play Install Referrer's InstallReferrerStateListener, minified as f.c.a.a.c (a = onInstallReferrerSetupFinished).
package f.c.a.a;

public interface c {
    void a(int responseCode);
}
