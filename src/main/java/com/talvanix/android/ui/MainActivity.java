/*
 * Declares an empty class with no fields, methods or superclass other than Object.
 */
package com.talvanix.android.ui;

public class MainActivity {
}
