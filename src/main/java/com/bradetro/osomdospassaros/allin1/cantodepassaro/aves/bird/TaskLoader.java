package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * A background load behind the loading dialog (dialog 3), as MetadataLoadTask is.
 */
public interface TaskLoader {
}
