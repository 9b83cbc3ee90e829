/*
 * Client-side RMI stub for ITotallerController: exit, getStatus, start and stop each forward the
 * call to the remote controller through ref. The static block checks whether RemoteRef has
 * invoke(Remote, Method, Object[], long). If it does, calls pass the interface Method and its
 * method hash; otherwise they use the stream protocol with an operation number and the interface
 * hash, which must agree with the skeleton. Declared exceptions are rethrown unchanged, and any
 * other checked exception is wrapped in UnexpectedException.
 */
package uk.co.calvanex.beanstore.totaller;

import java.rmi.RemoteException;

public final class TotallerController_Stub extends java.rmi.server.RemoteStub implements ITotallerController, java.rmi.Remote {

    /**
     * Array order fixes operation numbers 0 to 3 for the stream path and must match the skeleton.
     */
    private static final java.rmi.server.Operation[] operations =
            {
                    new java.rmi.server.Operation("void exit()"),
                    new java.rmi.server.Operation("int getStatus()"),
                    new java.rmi.server.Operation("void start()"),
                    new java.rmi.server.Operation("void stop()")};

    private static final long interfaceHash = -424564713087499343L;
    private static final long serialVersionUID = 2;

    /**
     * Decided once, at class load.
     */
    private static boolean useNewInvoke;
    private static java.lang.reflect.Method $method_exit_0;
    private static java.lang.reflect.Method $method_getStatus_1;
    private static java.lang.reflect.Method $method_start_2;
    private static java.lang.reflect.Method $method_stop_3;

    static {
        // This only tests that the method exists. NoSuchMethodException selects the stream path
        // and leaves the Method fields null, which that path never reads.
        try {
            java.rmi.server.RemoteRef.class.getMethod("invoke",
                    new Class[]{
                            java.rmi.Remote.class,
                            java.lang.reflect.Method.class,
                            Object[].class,
                            long.class});

            useNewInvoke = true;
            $method_exit_0 = ITotallerController.class.getMethod("exit", new Class[]{});
            $method_getStatus_1 = ITotallerController.class.getMethod("getStatus", new Class[]{});
            $method_start_2 = ITotallerController.class.getMethod("start", new Class[]{});
            $method_stop_3 = ITotallerController.class.getMethod("stop", new Class[]{});
        } catch (java.lang.NoSuchMethodException e) {
            useNewInvoke = false;
        }
    }

    /**
     * Leaves ref to be supplied later, as RemoteObject deserialization does.
     */
    public TotallerController_Stub() {
    }

    public TotallerController_Stub(java.rmi.server.RemoteRef ref) {
        super(ref);
    }


    public void exit() throws InterruptedException, RemoteException, ConcurrentStateChangeException {
        // The catches below must come before the final Exception catch, or declared types such as
        // ConcurrentStateChangeException would be wrapped.
        try {
            if (useNewInvoke) {
                // No arguments, so null is passed; the long is the method hash that the skeleton
                // maps to operation 0.
                ref.invoke(this, $method_exit_0, null, -6307240473358936408L);
            } else {
                // Stream path: newCall carries operation 0 and the interface hash, and done
                // releases the call afterwards.
                java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 0, interfaceHash);
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (InterruptedException e) {
            throw e;
        } catch (ConcurrentStateChangeException e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }


    public int getStatus() throws java.rmi.RemoteException {
        try {
            if (useNewInvoke) {
                // On this path the int comes back boxed as an Integer.
                Object $result = ref.invoke(this, $method_getStatus_1, null, 5311013277333051704L);
                return ((Integer) $result).intValue();
            } else {
                java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 1, interfaceHash);
                ref.invoke(call);
                // The reply int is read before done releases the call; a read failure becomes
                // UnmarshalException.
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    int $result = in.readInt();
                    return $result;
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }


    /**
     * Same shape as exit, using operation 2 and start's own method hash.
     */
    public void start() throws InterruptedException, RemoteException, ConcurrentStateChangeException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_start_2, null, -8025343665958530775L);
            } else {
                java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 2, interfaceHash);
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (InterruptedException e) {
            throw e;
        } catch (ConcurrentStateChangeException e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }


    /**
     * Same shape as exit, using operation 3 and stop's own method hash.
     */
    public void stop() throws InterruptedException, RemoteException, ConcurrentStateChangeException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_stop_3, null, -2856118408655404442L);
            } else {
                java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 3, interfaceHash);
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (InterruptedException e) {
            throw e;
        } catch (ConcurrentStateChangeException e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

}
