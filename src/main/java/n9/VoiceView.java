package n9;

/** The voice screen as its presenter sees it. */
public interface VoiceView {
    void setActionsEnabled(boolean enabled);
}
