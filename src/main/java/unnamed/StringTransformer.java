/*
 * Strategy that maps two input strings to one result; three shared singleton implementations are
 * exposed as the constants DEFAULT, ALTERNATE and LEGACY.
 */
package unnamed;

public abstract class StringTransformer {
  public static final StringTransformer DEFAULT = new IdentityNameTransformer();

  public static final StringTransformer ALTERNATE = new AlternateNameTransformer();

  public static final StringTransformer LEGACY = new LegacyNameTransformer();

  public abstract String transform(String paramString1, String paramString2);
}
