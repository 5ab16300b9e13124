/*
 * Lets a bound client reach the service object itself; getService returns plain Service, so
 * callers cast to the service they bound.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.Service;
import android.os.Binder;

/**
 * The binder AudioService and AudioCacheService hand to the screens that bind them.
 */
public class ServiceBinder extends Binder {

	private final Service service;

	public ServiceBinder(Service service) {
		this.service = service;
	}

	public Service getService() {
		return service;
	}
}
