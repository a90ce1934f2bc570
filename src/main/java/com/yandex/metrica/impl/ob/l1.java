/*
 * Constructs a K subclass through a chain of three constructors. The public one wraps the context
 * in a new B0. The private one builds an a2 from the client storage, a CounterConfiguration and
 * the configuration's userProfileID, and adds fresh default collaborators. The test-visible one
 * hands everything to the superclass.
 */
package com.yandex.metrica.impl.ob;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.yandex.metrica.CounterConfiguration;

public class l1 extends K {
    public l1(Context context, z3 clientStorage, @NonNull com.yandex.metrica.i configuration, d2 reportParams) {
        this(context, clientStorage, configuration, reportParams, new B0(context));
    }

    private l1(@NonNull Context context, @NonNull z3 clientStorage, @NonNull com.yandex.metrica.i config, @NonNull d2 reportParams, @NonNull B0 preferences) {
        this(context, reportParams, config, new a2(clientStorage, new CounterConfiguration(config), config.userProfileID), preferences, Z.g().j(), new fh(), new eh(null, null), new k7(), new f7(), new Y6(), new X6(), new F6(preferences));
    }

    @VisibleForTesting
    public l1(Context context, d2 reportParams, @NonNull com.yandex.metrica.i configuration, a2 counterSettings, @NonNull B0 preferences, @NonNull wm timeProvider, @NonNull fh providerFactory, @NonNull eh errorReporter, @NonNull k7 sampler, @NonNull f7 throttler, @NonNull Y6 dispatcher, @NonNull X6 cache, @NonNull F6 tracker) {
        // Only the configuration's apiKey reaches the superclass, through providerFactory.a
        // together with reportParams.b() and false.
        super(context, reportParams, counterSettings, preferences, timeProvider, providerFactory.a(reportParams.b(), configuration.apiKey, false), errorReporter, sampler, throttler, dispatcher, cache, tracker);
    }
}
