package com.midarex.RevistaFutbolTotal;

import dagger.Module;

/**
 * Makes the tests entry points of the app's graph; it binds nothing of its own.
 */
@Module(addsTo = ApplicationModule.class, injects = {
        AppStartTest.class,
        ReadingTest.class,
        com.midarex.RevistaFutbolTotal.jsapi.JsApiTest.class,
        com.midarex.RevistaFutbolTotal.entitlement.EntitlementServiceTest.class,
        com.midarex.RevistaFutbolTotal.library.operation.SignOutTest.class,
        com.midarex.RevistaFutbolTotal.library.operation.FolioArchiveTest.class,
        com.midarex.RevistaFutbolTotal.library.operation.ArticleParseTest.class,
        com.midarex.RevistaFutbolTotal.persistence.PersistenceTest.class,
        com.midarex.RevistaFutbolTotal.entitlement.DirectEntitlementParserTest.class,
        com.midarex.RevistaFutbolTotal.utils.concurrent.ThreadUtilsTest.class,
        com.midarex.RevistaFutbolTotal.utils.factories.FactoriesTest.class
})
class TestModule {
}
