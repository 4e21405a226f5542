/*
 * Contract of the injector: fills a KAAS instance in place and exposes the BLE client, REST API
 * and a boolean check.
 */
package com.solraria.kaas.library.internal.di.component;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.library.KAAS;

import javax.inject.Singleton;

@Singleton
public interface KaasComponent {
   void inject(KAAS kaas);

   boolean isReady();

   KaasBleClient getBleClient();

   RestApi getRestApi();
}
