/*
 * Empty abstract class with no declared fields, constructors or methods.
 */
package com.syvetec.qookix.services;

public abstract class NetworkService {
}
