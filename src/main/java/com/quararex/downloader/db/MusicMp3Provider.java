/*
 * Declares a provider whose behavior comes from BaseMediaProvider and adds nothing to it.
 */
package com.quararex.downloader.db;

import app.provider.BaseMediaProvider;

public class MusicMp3Provider extends BaseMediaProvider {
}
