package org.cocos2dx.cpp;

/**
 * Tap on a row of the reader drawer's chapter or bookmark list; position is the row's adapter
 * position.
 */
public interface EngineReaderItenClickListener {
    void onItemClick(int position);
}
