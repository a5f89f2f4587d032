/*
 * Key-value contract: save stores a string under a key, restore reads it back.
 */
package br.com.sellara.funnyshare.asyncs.data.storage;

public interface DatabaseStorage {

    void save(String key, String data);

    String restore(String key);
}
