/*
 * Mutable holder with one public url string field, read and written directly.
 */
package app.data;

public class UrlHolder {

  public String url;
}
