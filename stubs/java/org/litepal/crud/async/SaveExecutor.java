package org.litepal.crud.async;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;

/**
 * Stand-in for LitePal's SaveExecutor (org.litepal.crud.async): an async save.
 */
public class SaveExecutor extends AsyncExecutor<Boolean> {
    public SaveExecutor(Callable<Boolean> call) {
        // Runs now; LitePal runs the save only on listen.
        super(call, false);
    }

    public void listen(final SaveCallback callback) {
        setListener(new Listener<Boolean>() {
            @Override
            public void onResult(Boolean success) {
                callback.onFinish(success);
            }
        });
    }
}
