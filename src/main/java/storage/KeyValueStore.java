package storage;

/**
 * read and store take a bare key; lookup and update also take a cacheId naming the data source.
 */
public interface KeyValueStore {
    /**
     * Reads data
     *
     * @param key name of the data
     */
    String read(String key);

    /**
     * Stores data
     *
     * @param key   name of the data
     * @param value data
     */
    void store(String key, String value);

    /**
     * Updates data
     *
     * @param cacheId   id of the data source
     * @param key       name of the data
     * @param value     data
     */
    void update(String cacheId, String key, String value);

    /**
     * Looks up data
     *
     * @param cacheId   id of the data source
     * @param key       name of the data
     */
    String lookup(String cacheId, String key);
}
