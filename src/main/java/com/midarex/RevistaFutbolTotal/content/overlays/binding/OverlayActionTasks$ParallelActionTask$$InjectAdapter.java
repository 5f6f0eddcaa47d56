/*
 * Fills the single BackgroundExecutor field of ParallelActionTask. attach looks up its binding
 * from the Linker by class name, getDependencies reports it as a members-injection dependency, and
 * injectMembers assigns the binding's value to the task. attach must precede injectMembers.
 */
package com.midarex.RevistaFutbolTotal.content.overlays.binding;

import com.midarex.RevistaFutbolTotal.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger members injector for OverlayActionTasks$ParallelActionTask.  This injector injects
 * the members marked with {@literal @}Inject annotation.
 *
 * {@link OverlayActionTasks.ParallelActionTask}
 */
public final class OverlayActionTasks$ParallelActionTask$$InjectAdapter
        extends Binding<OverlayActionTasks.ParallelActionTask>
        implements MembersInjector<OverlayActionTasks.ParallelActionTask>
{
    private Binding<BackgroundExecutor> _backgroundExecutor;

    public OverlayActionTasks$ParallelActionTask$$InjectAdapter()
    {
        // The null provide key and the "members/" key mean this adapter only fills the fields of a
        // task built elsewhere, here by the task's own constructor calling inject.
        super(null, "members/com.midarex.RevistaFutbolTotal.content.overlays.binding.OverlayActionTasks$ParallelActionTask", false, OverlayActionTasks.ParallelActionTask.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker)
    {
        _backgroundExecutor = (Binding<BackgroundExecutor>)linker.requestBinding(
                "com.midarex.RevistaFutbolTotal.utils.concurrent.BackgroundExecutor", OverlayActionTasks.ParallelActionTask.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(_backgroundExecutor);
    }

    @Override
    public void injectMembers(OverlayActionTasks.ParallelActionTask object)
    {
        // The executor is read once per injection, and every round of runActions in that task
        // submits its children to this same executor.
        object._backgroundExecutor = _backgroundExecutor.get();
    }
}
