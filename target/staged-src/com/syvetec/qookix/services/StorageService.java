/*
 * Declares an empty abstract class that cannot be instantiated directly.
 */
package com.syvetec.qookix.services;

public abstract class StorageService {
}
