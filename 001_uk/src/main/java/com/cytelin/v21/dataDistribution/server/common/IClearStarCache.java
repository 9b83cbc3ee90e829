/*
 * Clears caches: one cache named by URL, every cache, or an XML1 cache named by URL.
 */
package com.cytelin.v21.dataDistribution.server.common;

/**
 * IClearStarCache
 */
public interface IClearStarCache {

  public void clearCache( String cacheUrl );

  public void clearCaches();

  public void clearXML1Cache( String cacheUrl );

}
