package com.lantatix.finetranslationsdk.listener;

import com.lantatix.finetranslationsdk.database.data.FineTransData;

/**
 * Result of FineTranslateManager.doTranslation, called on a worker thread.
 */
public interface FineTranslateListener {
    int RESULT_SUCCESS = 0;
    int RESULT_FAIL = 1;

    /**
     * @param result RESULT_SUCCESS or RESULT_FAIL
     * @param org the text that was to be translated
     * @param transData the translation (trans, and dic_html when the server gave dictionary
     *                  entries); on failure it carries the request with trans null
     */
    void OnTranslationResult(int result, String org, FineTransData transData);
}
