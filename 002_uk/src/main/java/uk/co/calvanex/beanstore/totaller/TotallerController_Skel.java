/*
 * Server-side RMI skeleton for the stream-based call protocol. It dispatches an incoming exit,
 * getStatus, start or stop call to a TotallerController and writes the reply. Operation numbers 0
 * to 3 follow the operations array, which must be in the same order as the stub's.
 */
package uk.co.calvanex.beanstore.totaller;

public final class TotallerController_Skel implements java.rmi.server.Skeleton {
    private static final java.rmi.server.Operation[] operations =
            {
                    new java.rmi.server.Operation("void exit()"),
                    new java.rmi.server.Operation("int getStatus()"),
                    new java.rmi.server.Operation("void start()"),
                    new java.rmi.server.Operation("void stop()")};

    private static final long interfaceHash = -424564713087499343L;

    public java.rmi.server.Operation[] getOperations() {
        // Returns a copy, so callers cannot change the shared array.
        return (java.rmi.server.Operation[]) operations.clone();
    }

    public void dispatch(java.rmi.Remote obj,
                         java.rmi.server.RemoteCall call,
                         int opnum,
                         long hash) throws Exception {
        // A negative opnum means the caller named the method by its method hash, which is mapped
        // to an operation number here. A non-negative opnum is accepted only when the caller's
        // interface hash equals this class's.
        if (opnum < 0) {
            if (hash == -6307240473358936408L) opnum = 0;
            else if (hash == 5311013277333051704L) opnum = 1;
            else if (hash == -8025343665958530775L) opnum = 2;
            else if (hash == -2856118408655404442L) opnum = 3;
            else throw new java.rmi.UnmarshalException("invalid method hash");
        } else if (hash != interfaceHash)
            throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");


        TotallerController server = (TotallerController) obj;
        switch (opnum) {
            case 0: // exit()
            {
                // There are no arguments to read, so the input stream is released before the
                // server call, which may block.
                call.releaseInputStream();
                server.exit();
                try {
                    // Exceptions from server.exit propagate out of dispatch; on success only a
                    // normal-return header with no value is written.
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return",  e);
                }
                break;
            }

            case 1: // getStatus()
            {
                call.releaseInputStream();
                int $result;
                $result = server.getStatus();
                try {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    // The status int is the only payload.
                    out.writeInt($result);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return",  e);
                }
                break;
            }

            case 2: // start()
            {
                call.releaseInputStream();
                server.start();
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return",  e);
                }
                break;
            }

            case 3: // stop()
            {
                call.releaseInputStream();
                server.stop();
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return",  e);
                }
                break;
            }

            default:
                throw new java.rmi.UnmarshalException("invalid method number");
        }
    }
}
