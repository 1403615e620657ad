// Stand-in for RongCloud IMLib's MessageContent: base of the app's own message types. Messages
// stay in this process, so nothing is encoded.
package io.rong.imlib.model;

public abstract class MessageContent {
}
