package com.midarex.RevistaFutbolTotal.jsapi;

import com.midarex.RevistaFutbolTotal.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.Lazy Lazy} {@code dagger.MembersInjector MemberInjector} for
 * AnalyticsApi.
 *
 */
public final class AnalyticsApi$$InjectAdapter extends Binding<AnalyticsApi> implements MembersInjector<AnalyticsApi>, Provider<AnalyticsApi> {
	private Binding<TrackerService> trackerService;
	private Binding<JsApiService> supertype;

	public AnalyticsApi$$InjectAdapter() {
		// The third argument is true because AnalyticsApi is @Singleton, so one instance is
		// reused. The "members/" key names its member injector.
		super("com.midarex.RevistaFutbolTotal.jsapi.AnalyticsApi", "members/com.midarex.RevistaFutbolTotal.jsapi.AnalyticsApi", true, com.midarex.RevistaFutbolTotal.jsapi.AnalyticsApi.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time according to their
	 * dependencies as described in the {@code @Inject} constructor and fields and method
	 * injection points of the superclass.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// Constructor dependency, looked up by key and required by AnalyticsApi.
		trackerService = (Binding<TrackerService>) linker.requestBinding("com.midarex.RevistaFutbolTotal.analytics.TrackerService", com.midarex.RevistaFutbolTotal.jsapi.AnalyticsApi.class);
		// The "members/" prefix asks for JsApiService's member injector, not a provider. The false
		// flag lets the superclass have no injectable members.
		supertype = (Binding<JsApiService>) linker.requestBinding("members/com.midarex.RevistaFutbolTotal.jsapi.JsApiService", com.midarex.RevistaFutbolTotal.jsapi.AnalyticsApi.class, false, true);
	}

	/**
	 * Used internally obtain dependency information, such as for cyclical
	 * graph detection.
	 *
	 * Also used by {@code ModuleAdapter} to verify that each entry point is reachable in a
	 * module that doesn't {@code @Module#complete complete} the graph.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// The constructor dependency is reported apart from the superclass member injector,
		// matching how each is used in get().
		getBindings.add(trackerService);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Get the fully injected instance.
	 */
	@Override
	public com.midarex.RevistaFutbolTotal.jsapi.AnalyticsApi get() {
		// The constructor dependency is resolved first. Members are injected before the instance
		// is returned, so superclass fields are set before first use.
		com.midarex.RevistaFutbolTotal.jsapi.AnalyticsApi result = new com.midarex.RevistaFutbolTotal.jsapi.AnalyticsApi(trackerService.get());
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the the given instance,
	 * recursively injecting all of its superclasses.
	 *
	 * @param object An object instance to be injected.
	 * @throws IllegalArgumentException if the the given instance is
	 *     not compatible with the type injected by this {@link Binding}. The
	 *     offending instance must be either null} or an instance of
	 *     {@code AnalyticsApi}.
	 */
	@Override
	public void injectMembers(com.midarex.RevistaFutbolTotal.jsapi.AnalyticsApi object) {
		// AnalyticsApi declares no @Inject fields of its own, so only the superclass is injected.
		supertype.injectMembers(object);
	}

}
