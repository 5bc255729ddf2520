/*
 * Abstract class whose body is empty; it carries no state or behavior.
 */
package com.syvetec.qookix.services;

public abstract class SettingsService {
}
