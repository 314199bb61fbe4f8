/*
 * Empty module object that MainComponentImpl's builder requires before it will build.
 */
package com.lansavex.yatrencore.injection;

public final class ActivityModule {
}
