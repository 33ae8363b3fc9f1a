/*
 * A channel, which lists, storage and requests identify by name alone.
 */
package com.solbevex.news.model

class NewsChannel(val name: String)
