/*
 * Abstract class with an empty body, so it adds no members of its own.
 */
package com.syvetec.qookix.services;

public abstract class SyncService {
}
