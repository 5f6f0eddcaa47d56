/*
 * Gathers an article error's issue id, article id, event, error type and reason in a builder.
 * send() writes them as one info line tagged "ClientEvent".
 */
package com.midarex.RevistaFutbolTotal.logging;

import android.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reports client events. The app has no logging server, so send() writes the event with its
 * fields to the log under the tag "ClientEvent".
 */
@Singleton
public class LoggingService {
    /**
     * The three enums are the values the builder's fields take; send() prints each name as it
     * stands.
     */
    public enum ClientEvent {
        VIEWER_ARTICLE_ERROR
    }

    public enum ClientEventErrorType {
        MISSING_DATA,
        XML_PARSE
    }

    public enum ClientEventUnderlyingReason {
        CANNOT_LOAD_ARTICLE
    }

    @Inject
    public LoggingService() {
    }

    /**
     * Each call gives a fresh builder, so events being built at the same time share no fields.
     */
    public LogBuilder createLogBuilder() {
        return new LogBuilder();
    }

    /**
     * Static, so a builder keeps no reference to the service.
     */
    public static class LogBuilder {
        private String _issueId;
        private String _articleId;
        private ClientEvent _clientEvent;
        private ClientEventErrorType _errorType;
        private ClientEventUnderlyingReason _underlyingReason;

        /**
         * Every setter returns the builder, so calls chain and end with send().
         */
        public LogBuilder setIssueId(String issueId) {
            _issueId = issueId;
            return this;
        }

        public LogBuilder setArticleId(String articleId) {
            _articleId = articleId;
            return this;
        }

        public LogBuilder setClientEvent(ClientEvent clientEvent) {
            _clientEvent = clientEvent;
            return this;
        }

        public LogBuilder setClientEventErrorType(ClientEventErrorType errorType) {
            _errorType = errorType;
            return this;
        }

        public LogBuilder setClientEventUnderlyingReason(ClientEventUnderlyingReason underlyingReason) {
            _underlyingReason = underlyingReason;
            return this;
        }

        public void send() {
            // Unset fields print as "null": with only the event set, the line reads
            // "VIEWER_ARTICLE_ERROR null null issue=null article=null".
            Log.i("ClientEvent", _clientEvent + " " + _errorType + " " + _underlyingReason
                    + " issue=" + _issueId + " article=" + _articleId);
        }
    }
}
