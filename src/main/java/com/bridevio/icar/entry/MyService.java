/*
 * Declares an empty class with no fields or methods.
 */
package com.bridevio.icar.entry;

public class MyService {
}
