/*
 * Seven connection states, from scanning and connecting through authenticating to ready, plus
 * disconnected, unsupported and uninitialized.
 */
package app.view;

public enum ConnectionState {
  READY,
  CONNECTING,
  DISCONNECTED,
  SCANNING,
  NOT_SUPPORTED,
  NOT_INITIALIZED,
 AUTHENTICATING
}
