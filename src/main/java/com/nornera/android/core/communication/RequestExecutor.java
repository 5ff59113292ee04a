package com.nornera.android.core.communication;

import android.content.Context;

import com.nornera.android.private_.AuthenticationRequest;
import com.nornera.android.private_.DebugLogger;
import com.nornera.android.private_.DefaultHttpRequester;
import com.nornera.android.private_.HttpRequest;
import com.nornera.android.private_.HttpResponse;
import com.nornera.android.private_.LoadCallback;
import com.nornera.android.private_.Operation;
import com.nornera.android.private_.RequestTimeoutException;
import com.nornera.android.private_.TaskExecutor;
import com.nornera.android.resources.exception.NorneRaException;
import com.nornera.android.resources.exception.UnexpectedException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * Main component of the Internal Request System (core.communication).
 */
public final class RequestExecutor
{
    /**
     * Executes a request in blocking mode, without timeout.
     *
     * @param request request to be executed.
     * @param <T> response type.
     * @return request response.
     * @throws NorneRaException
     */
    public static <T> T execute(Operation<T> request) throws NorneRaException
    {
        // Timeout 0 makes the request run on the calling thread.
        return executeWithTimeout(request, 0);
    }

    /**
     * Executes a request in blocking mode, considering the received timeout.
     *
     * @param request request to be executed.
     * @param timeout execution max time (milliseconds).
     *                Value 0 means no timeout.
     * @param <T> response type.
     * @return request response.
     * @throws NorneRaException
     */
    public static <T> T executeWithTimeout(final Operation<T> request, long timeout) throws NorneRaException
    {
        T result = null;

        final RequestTask<T> task = new RequestTask<T>(request);

        Callable<T> callable = new Callable<T>()
        {
            @Override
            public final T call() throws Exception
            {
                return performRequest(task);
            }
        };

        // With timeout 0 the request runs inline; otherwise it runs on the TaskExecutor pool and
        // the caller waits at most timeout ms. Nothing here cancels the pool task when the wait
        // times out.
        try
        {
            // mount Future task using the desired Executor
            if (timeout == 0)
            {
                // execute without timeout
                result = callable.call();
            }
            else
            {
                // execute with timeout
                result = TaskExecutor.submit(callable).get(timeout, TimeUnit.MILLISECONDS);
            }
        }
        catch (Throwable e)
        {
            // convert throwable to NorneRaException
            throw toNorneRaException(e);
        }
        finally
        {
            // Runs on every path, including a timeout, so the task never stays active after this
            // method returns.
            task.finish();
        }

        return result;
    }

    /**
     * Executes a request in non-blocking mode.
     *
     * @param request request to be executed.
     * @param callback will be invoked as soon as the request finishes.
     * @param <T> response type.
     * @return request task.
     */
    public static <T> RequestTask<T> executeAsync(Operation<T> request, LoadCallback<T> callback)
    {
        return executeAsyncInternal(request, callback, 0, false);
    }

    /**
     * Executes a request in non-blocking mode, considering the received timeout.
     *
     * @param request request to be executed.
     * @param callback will be invoked as soon as the request finishes.
     * @param delay execution max time.
     * @param unit time unit.
     * @param <T> response type.
     * @return request task.
     */
    public static <T> RequestTask<T> executeAsyncWithUnit(Operation<T> request,
                                                          LoadCallback<T> callback, long delay, TimeUnit unit)
    {

        // Converted to milliseconds: 2 SECONDS becomes 2000. The value is used as a timeout, not a
        // delay.
        long time = delay;
        if (unit != TimeUnit.MILLISECONDS)
        {
            time = unit.toMillis(delay);
        }

        return executeAsyncWithTimeout(request, callback, time);
    }

    /**
     * Executes a request in non-blocking mode, considering the received timeout.
     *
     * @param request request to be executed.
     * @param callback will be invoked as soon as the request finishes.
     * @param timeout execution max time (milliseconds).
     *                Value 0 means no timeout.
     * @param <T> response type.
     * @return request task.
     */
    public static <T> RequestTask<T> executeAsyncWithTimeout(final Operation<T> request,
                                                             final LoadCallback<T> callback, final long timeout)
    {

        return executeAsyncInternal(request, callback, timeout, false);
    }

    /**
     * Executes a request in non-blocking mode, without timeout, as a detached task.
     */
    public static <T> RequestTask executeAsyncDetached(final Operation<T> request,
                                                       final LoadCallback<T> callback)
    {

        // The detached flag is only passed on to TaskExecutor.submit.
        return executeAsyncInternal(request, callback, 0, true);
    }

    /**
     * Executes the request in non-blocking mode, with the provided timeout, optionally as a detached task.
     */
    public static <T> RequestTask<T> executeAsyncInternal(final Operation<T> request,
                                                          final LoadCallback<T> callback, final long timeout,
                                                          final boolean detached)
    {

        // The pool task, the timeout watcher and the submit failure handler all race through
        // finishIfActive; only the first to win delivers the callback, so it runs at most once,
        // and never after cancel.
        final RequestTask<T> task = new RequestTask<T>(request);

        try
        {
            // execute request async
            // algorithm for task creation is different when timeout is
            // considered
            final Future<T> future = TaskExecutor.submit(new Callable<T>()
            {
                @Override
                public final T call() throws Exception
                {
                    T result = null;
                    NorneRaException error = null;

                    // executes the request in current thread (destination pool
                    // thread)
                    try
                    {
                        result = performRequest(task);
                    }
                    catch (NorneRaException e)
                    {
                        error = toNorneRaException(e);
                    }

                    // only executes callback if there is no timeout settled
                    // or
                    // if timeout is settled and finishes in time
                    if (timeout == 0 && task.finishIfActive())
                    {
                        // Reached only when timeout is 0 and this thread won finishIfActive; with
                        // a timeout the watcher below delivers instead.
                        if (callback != null)
                        {
                            if (error == null)
                            {
                                callback.onSuccess(result);
                            }
                            else
                            {
                                callback.onError(error);
                            }
                        }
                    }

                    // Rethrown after the callback so the Future also fails, which the timeout
                    // watcher reports through onError.
                    if (error != null)
                    {
                        throw error;
                    }

                    return result;
                }
            }, detached);

            // Stored so cancel can interrupt the pool task.
            task.setFuture(future);

            if (timeout > 0)
            {
                // there's a timeout task, so tell the task result listener to
                // handle the results
                TaskExecutor.execute(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        try
                        {
                            // The wait counts from when the watcher starts, not from submit. On
                            // expiry the pool task keeps running, but its own callback path is
                            // skipped because the timeout is non-zero.
                            final T result = future.get(timeout, TimeUnit.MILLISECONDS);

                            if (task.finishIfActive() && callback != null)
                            {
                                callback.onSuccess(result);
                            }
                        }
                        catch (final Throwable e)
                        {
                            if (task.finishIfActive() && callback != null)
                            {
                                final NorneRaException error = toNorneRaException(e);
                                callback.onError(error);
                            }
                        }
                    }
                });

            }
        }
        catch (final Throwable e)
        {
            // Reached when submit or execute throws, such as a RejectedExecutionException.
            if (task.finishIfActive() && callback != null)
            {
                callback.onError(toNorneRaException(e));
            }
        }

        // Returned even when submission failed; the caller can still cancel or query it.
        return task;
    }

    /**
     * Executes the given request from a task, taking care of dependences and execution pool.
     */
    private static <T> T performRequest(final RequestTask<T> task) throws NorneRaException
    {

        T result = null;

        try
        {
            // Marks the task running unless it was canceled; a finished task becomes running
            // again.
            task.markRunning();

            ServerRequest<?> operation = task.getOperation().getAuthenticationRequest();
            // authenticate first when there is no access token yet
            if (task.getOperation().shouldAuthenticate())
            {
                AccessToken auth = task.getOperation().getAuthenticationRequest().getAuthentication();
                // An empty access token means none was obtained yet: authenticate, then restart
                // from the top. The restart relies on authentication leaving a non-empty token.
                if (auth != null && DebugLogger.isEmpty(auth.getAccessToken()))
                {
                    authenticate(operation, task);

                    return performRequest(task);
                }
            }

            final HttpRequest request = task.getOperation().prepareRequest();
            if (operation != null)
            {
                operation.onRequestPrepared(request);
            }

            final DefaultHttpRequester executionListener = DefaultHttpRequester.create(
                request, task.getOperation().getRequest());

            // Stored on the task before the response is read, so cancel and finish can close it
            // mid-request.
            task.setExecutionListener(executionListener);
            final HttpResponse response = executionListener.getResponse();

            // An unauthorized response triggers authentication and a retry of the whole request,
            // but only when the authentication operation allows it.
            if (response.isUnauthorized() && operation != null && operation.shouldAuthenticate())
            {
                authenticate(operation, task);
                result = performRequest(task);
            }
            else
            {
                if (response.isSuccessful())
                {
                    try
                    {
                        result = task.getOperation().parseResponse(response.getBody());
                    }
                    catch (final Throwable e)
                    {
                        // The connection is aborted and the parse failure is recorded as the
                        // response error, wrapped in UnexpectedException.
                        task.getExecutionListener().abort();
                        response.setError(new UnexpectedException(e));
                    }
                }

                if (!response.isSuccessful())
                {
                    // Unsuccessful responses throw their own error.
                    throw response.getError();
                }
            }
        }
        catch (NorneRaException e)
        {
            throw e;
        }
        catch (Throwable e)
        {
            // Any other throwable leaves as UnexpectedException, so callers only ever see
            // NorneRaException.
            throw new UnexpectedException(e);
        }

        return result;
    }

    /**
     * Creates an authentication request to the SDK's server.
     */
    public static ServerRequest<JSONObject> createAuthenticationRequest(Context context,
                                                                        AccessToken accessToken)
    {

        return new AuthenticationRequest(context, accessToken);
    }

    /**
     * Runs the authentication operation synchronously on the current thread. Order: the original
     * request is passed to onRequestPrepared, the authentication runs, the original operation is
     * told it is authenticated, and only then does onResponse receive the result.
     */
    public static <T> void authenticate(ServerRequest<T> operation,
                                        RequestTask<?> task) throws NorneRaException
    {
        operation.onRequestPrepared(task.getOperation().getRequest());

        RequestTask request = new RequestTask(operation);

        Object result = performRequest(request);

        task.getOperation().onAuthenticated();

        // Unchecked cast; the authentication operation's parsed result must be of type T.
        operation.onResponse((T) result);
    }

    /**
     * Convert received throwable to NorneRaException.
     */
    private static NorneRaException toNorneRaException(final Throwable e)
    {

        NorneRaException result;

        // Check order matters: InterruptedException is also reported as a timeout, and an
        // ExecutionException is unwrapped one level to its cause, falling back to itself when the
        // cause is null.
        if (e instanceof RejectedExecutionException)
        {
            result = new NorneRaException(
                "Communication ThreadPool rejected request", e);
        }
        else if (e instanceof TimeoutException | e instanceof InterruptedException)
        {
            result = new RequestTimeoutException("Request reached timeout");
        }
        else if (e instanceof NorneRaException)
        {
            result = (NorneRaException) e;
        }
        else if (e instanceof ExecutionException)
        {
            // get cause of execution exception
            Throwable ee = e.getCause() != null ? e.getCause() : e;

            result = ee instanceof NorneRaException ?
                (NorneRaException) ee :
                    new UnexpectedException(ee);
        }
        else
        {
            result = new UnexpectedException(e);
        }

        return result;
    }
}
