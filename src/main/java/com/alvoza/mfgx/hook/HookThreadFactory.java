/*
 * Lets an executor create its threads through HookConfigRepository.createThread, which receives
 * each Runnable as given.
 */
package com.alvoza.mfgx.hook;

import java.util.concurrent.ThreadFactory;

public final class HookThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(final Runnable r) {
        return HookConfigRepository.createThread(r);
    }
}
