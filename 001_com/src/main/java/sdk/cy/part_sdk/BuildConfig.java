package sdk.cy.part_sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "sdk.cy.part_sdk";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "sdk.cy.part_sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 91;
  public static final String VERSION_NAME = "1.0.91";
}
