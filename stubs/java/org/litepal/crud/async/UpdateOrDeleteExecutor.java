package org.litepal.crud.async;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;

/**
 * Stand-in for LitePal's UpdateOrDeleteExecutor (org.litepal.crud.async): an async update or
 * delete.
 */
public class UpdateOrDeleteExecutor extends AsyncExecutor<Integer> {
    public UpdateOrDeleteExecutor(Callable<Integer> call) {
        // Runs now; LitePal runs this only once listen is called.
        super(call, 0);
    }

    public void listen(final UpdateOrDeleteCallback callback) {
        setListener(new Listener<Integer>() {
            @Override
            public void onResult(Integer rows) {
                callback.onFinish(rows);
            }
        });
    }
}
