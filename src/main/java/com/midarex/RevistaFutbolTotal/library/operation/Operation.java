package com.midarex.RevistaFutbolTotal.library.operation;

import com.j256.ormlite.field.DatabaseField;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.library.operation.exceptions.OperationException;
import com.midarex.RevistaFutbolTotal.model.Folio;
import com.midarex.RevistaFutbolTotal.persistence.PostConstruct;
import com.midarex.RevistaFutbolTotal.signal.Signal;
import com.midarex.RevistaFutbolTotal.utils.concurrent.BackgroundExecutor;

import java.sql.SQLException;
import java.util.UUID;

import javax.inject.Inject;

/**
 * A unit of work on the library that runs on the background executor: start() runs doWork, then
 * triggerCompletion, then dispatches the completion signal. Its id and state are the columns of
 * the operations that are persisted.
 */
public abstract class Operation<T> implements PostConstruct
{
    @Inject
    BackgroundExecutor _backgroundExecutor;

    @DatabaseField(id = true, columnName = "id")
    private String _id = UUID.randomUUID().toString();

    @DatabaseField(columnName = "state")
    private volatile OperationState _state = OperationState.INITIALIZED;

    /**
     * Passed to the model changes this operation makes, so the model knows what changes it.
     */
    protected final Object _key = this;

    private final boolean _isFailureTerminal;
    private final Signal<Operation<T>> _completionSignal = new Signal<Operation<T>>();
    private volatile Object _owner;
    private volatile Thread _thread;
    private boolean _postConstructed = false;

    /**
     * @param isFailureTerminal whether a failure is final; when false a failed operation may be
     *                          run again
     */
    protected Operation(boolean isFailureTerminal)
    {
        _isFailureTerminal = isFailureTerminal;
    }

    public String getId()
    {
        return _id;
    }

    public OperationState getState()
    {
        return _state;
    }

    public boolean isFailureTerminal()
    {
        return _isFailureTerminal;
    }

    /**
     * The model object the operation works on; a folio owner has it as its state-changing
     * operation while it runs.
     */
    public void setOwner(Object owner)
    {
        _owner = owner;
    }

    public Signal<Operation<T>> getCompletionSignal()
    {
        return _completionSignal;
    }

    public void start()
    {
        // Set before the work is queued, so the state reads RUNNING as soon as start() returns.
        _state = OperationState.RUNNING;
        // Folio.isDownloading reads the operation set here.
        if (_owner instanceof Folio)
        {
            ((Folio) _owner).setCurrentStateChangingOperation(this);
        }
        _backgroundExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                runWork();
            }
        });
    }

    /**
     * A PAUSED operation runs again; in any other state this does nothing.
     */
    public void resume()
    {
        if (_state == OperationState.PAUSED)
        {
            start();
        }
    }

    /**
     * Marks the operation canceled and interrupts its work if it is running.
     */
    public void cancel()
    {
        // Set first, so triggerCompletion keeps CANCELED rather than writing COMPLETED or FAILED.
        _state = OperationState.CANCELED;
        // Read once into a local, since runWork may clear _thread between the check and the
        // interrupt.
        Thread thread = _thread;
        if (thread != null)
        {
            thread.interrupt();
        }
    }

    protected abstract void doWork() throws Throwable;

    /**
     * Sets the final state, COMPLETED or FAILED, unless the operation was canceled, and releases
     * its folio owner.
     */
    protected void triggerCompletion(boolean completedNormally) throws OperationException
    {
        if (_state != OperationState.CANCELED)
        {
            _state = completedNormally ? OperationState.COMPLETED : OperationState.FAILED;
        }
        // Releases the folio only if no later operation has taken it over.
        if (_owner instanceof Folio && ((Folio) _owner).getCurrentStateChangingOperation() == this)
        {
            ((Folio) _owner).setCurrentStateChangingOperation(null);
        }
    }

    /**
     * Stores the operation; nothing is stored unless a subclass is persisted.
     */
    public void persist() throws SQLException
    {
    }

    public void unpersist() throws SQLException
    {
    }

    @Override
    public boolean shouldPostConstruct()
    {
        return !_postConstructed;
    }

    @Override
    public void postConstruct()
    {
        // Once this is called, shouldPostConstruct reports false.
        _postConstructed = true;
    }

    private void runWork()
    {
        // Recorded so cancel() can interrupt this thread.
        _thread = Thread.currentThread();
        boolean completedNormally = false;
        try
        {
            doWork();
            completedNormally = true;
        }
        catch (Throwable e)
        {
            // Any throwable, including one caused by an interrupt from cancel(), leaves
            // completedNormally false.
            DpsLog.e(DpsLogCategory.ACTIVITY, e, "%s failed", this);
        }
        finally
        {
            _thread = null;
            // Clears an interrupt left by cancel(), so the executor's thread is not left
            // interrupted for later work.
            Thread.interrupted();
        }
        try
        {
            // Completion runs on the worker thread after the work; the signal below fires even
            // when it throws.
            triggerCompletion(completedNormally);
        }
        catch (OperationException e)
        {
            DpsLog.e(DpsLogCategory.ACTIVITY, e, "%s could not complete", this);
        }
        // Handlers run on this background thread.
        _completionSignal.dispatch(this);
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + " " + _id;
    }
}
