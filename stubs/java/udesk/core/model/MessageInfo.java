// Stand-in for Udesk's chat message (no IM server here, so none arrives).
package udesk.core.model;

public class MessageInfo {
}
