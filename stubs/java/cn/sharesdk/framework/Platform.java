package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's share platform type (the sharing SDK is not served here).
 * Only named as a parameter type; the stand-in has no platforms.
 */
public class Platform {
}
