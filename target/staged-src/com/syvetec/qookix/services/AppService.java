/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package com.syvetec.qookix.services;

public abstract class AppService {
}
