/*
 * Empty abstract class; it declares no state and no behavior at all.
 */
package com.syvetec.qookix.services;

public abstract class DataService {
}
