/*
 * Fills the six injected fields of OpenLinkActionTask from the object graph. The constructor
 * registers the binding under a members key, and attach asks the Linker for one binding per
 * dependency by fully qualified class name. getDependencies reports those bindings so the graph
 * can link them, and injectMembers copies each binding's value into the task's package-visible
 * fields. attach has to run before injectMembers, because the Binding fields stay null until then.
 */
package com.midarex.RevistaFutbolTotal.content.overlays.binding;

import com.midarex.RevistaFutbolTotal.analytics.TrackerService;
import com.midarex.RevistaFutbolTotal.folioview.controller.NavigationController;
import com.midarex.RevistaFutbolTotal.folioview.model.FolioViewModel;
import com.midarex.RevistaFutbolTotal.utils.ExternalIntentHandler;
import com.midarex.RevistaFutbolTotal.utils.FileUtils;
import com.midarex.RevistaFutbolTotal.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger members injector for OverlayActionTasks$OpenLinkActionTask.  This injector injects
 * the members marked with {@literal @}Inject annotation.
 *
 * {@link OverlayActionTasks.OpenLinkActionTask}
 */
public final class OverlayActionTasks$OpenLinkActionTask$$InjectAdapter
        extends Binding<OverlayActionTasks.OpenLinkActionTask>
        implements MembersInjector<OverlayActionTasks.OpenLinkActionTask>
{
    /**
     * One binding per injected field of the task; each is set by attach and read by injectMembers.
     */
    private Binding<NavigationController> _navigationController;
    private Binding<TrackerService> _trackerService;
    private Binding<ExternalIntentHandler> _externalIntentHandler;
    private Binding<FileUtils> _fileUtils;
    private Binding<FolioViewModel> _folioViewModel;
    private Binding<ThreadUtils> _threadUtils;

    public OverlayActionTasks$OpenLinkActionTask$$InjectAdapter()
    {
        // The provide key is null and the key starts with "members/", so this binding only fills
        // the fields of an existing task and never constructs one; false marks it as not a
        // singleton.
        super(null, "members/com.midarex.RevistaFutbolTotal.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask", false, OverlayActionTasks.OpenLinkActionTask.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker)
    {
        // Each key string must match the key under which the graph binds that type, and the task
        // class is passed as the requester of the binding.
        _navigationController = (Binding<NavigationController>)linker.requestBinding(
                "com.midarex.RevistaFutbolTotal.folioview.controller.NavigationController", OverlayActionTasks.OpenLinkActionTask.class);
        _trackerService = (Binding<TrackerService>)linker.requestBinding(
                "com.midarex.RevistaFutbolTotal.analytics.TrackerService", OverlayActionTasks.OpenLinkActionTask.class);
        _externalIntentHandler = (Binding<ExternalIntentHandler>)linker.requestBinding(
                "com.midarex.RevistaFutbolTotal.utils.ExternalIntentHandler", OverlayActionTasks.OpenLinkActionTask.class);
        _fileUtils = (Binding<FileUtils>)linker.requestBinding(
                "com.midarex.RevistaFutbolTotal.utils.FileUtils", OverlayActionTasks.OpenLinkActionTask.class);
        _folioViewModel = (Binding<FolioViewModel>)linker.requestBinding(
                "com.midarex.RevistaFutbolTotal.folioview.model.FolioViewModel", OverlayActionTasks.OpenLinkActionTask.class);
        _threadUtils = (Binding<ThreadUtils>)linker.requestBinding(
                "com.midarex.RevistaFutbolTotal.utils.concurrent.ThreadUtils", OverlayActionTasks.OpenLinkActionTask.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // All six go into the members-injection set and none into getBindings, because they are
        // only consumed by injectMembers and not by a constructor.
        injectMembersBindings.add(_navigationController);
        injectMembersBindings.add(_trackerService);
        injectMembersBindings.add(_externalIntentHandler);
        injectMembersBindings.add(_fileUtils);
        injectMembersBindings.add(_folioViewModel);
        injectMembersBindings.add(_threadUtils);
    }

    @Override
    public void injectMembers(OverlayActionTasks.OpenLinkActionTask object)
    {
        // Values are read at injection time, so the task holds whatever each binding returns at
        // the moment inject is called.
        object._navigationController = _navigationController.get();
        object._trackerService = _trackerService.get();
        object._externalIntentHandler = _externalIntentHandler.get();
        object._fileUtils = _fileUtils.get();
        object._folioViewModel = _folioViewModel.get();
        object._threadUtils = _threadUtils.get();
    }
}
