package com.lantatix.fineadscreensdk.screen.loader.optimizer.view

/**
 * The stacked-bar segment a storage entry is drawn as; it carries nothing yet.
 */
class StackItem
