package com.midarex.RevistaFutbolTotal.utils.factories;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A factory which creates all the input and output streams used in the reader. This factory
 * provides a way to mock the reading and writing of I/O to aid in testing.
 */
@Singleton
public class StreamFactory {
    @Inject
    public StreamFactory() {
        super();
    }

    /**
     * Creates a buffered InputStream which reads from the given file
     */
    public InputStream createFileInputStream(File file) throws FileNotFoundException {
        // Uses BufferedInputStream's default buffer size.
        return new BufferedInputStream(new FileInputStream(file));
    }

    public InputStream createFileInputStream(File file, int bufferSize)
        throws FileNotFoundException {
        return new BufferedInputStream(new FileInputStream(file), bufferSize);
    }

    public MonitoredInputStream createMonitoredFileInputStream(File file, int bufferSize)
        throws FileNotFoundException {
        // The buffering sits underneath the counter, so _bytesRead counts the bytes handed to the
        // caller, not the block reads from the file.
        return new MonitoredInputStream(createFileInputStream(file, bufferSize));
    }

    public OutputStream createFileOutputStream(File file, boolean append) throws
            FileNotFoundException {
        // With append false an existing file is truncated.
        return new BufferedOutputStream(new FileOutputStream(file, append));
    }

    public OutputStream createFileOutputStream (File file, boolean append, int bufferSize)
            throws FileNotFoundException {
        return new BufferedOutputStream(new FileOutputStream(file, append), bufferSize);
    }

    /**
     * Creates a new ZipInputStream from an InputStream.
     *
     * @param inputStream the stream to read zip data from
     * @return ZipInputStream
     */
    public ZipInputStream createZipInputStream(InputStream inputStream) {
        return new ZipInputStream(inputStream);
    }

    /**
     * Abstraction around creating the MessageDigest object allows mocking
     */
    public MessageDigest getMD5Digest() throws NoSuchAlgorithmException{
        // Every call returns a new digest, so instances are never shared between threads.
        return MessageDigest.getInstance("MD5");
    }

    /**
     * Counts the number of bytes read from the wrapped InputStream.
     */
    public static class MonitoredInputStream extends InputStream{
        // The stream being monitored
        private final InputStream _inputStream;

        // Stores the number of bytes read
        private int _bytesRead;

        /**
         * Constructor for MonitoredInputStream
         */
        public MonitoredInputStream(InputStream inputStream) throws FileNotFoundException {
            super();

            _bytesRead = 0;
            _inputStream = inputStream;
        }

        /**
         * Reads the next byte of data from the input stream. The value byte is returned as an int
         * in the range 0 to 255.
         *
         * Blocks until input data is available, the end of the stream is detected, or an exception
         * is thrown.
         */
        @Override
        public int read() throws IOException{
            // End of stream, -1, is not counted; each data byte adds exactly one.
            int result = _inputStream.read();

            // If not finished
            if (result != -1){
                _bytesRead ++;
            }
            return result;
        }

        /**
         * Reads some number of bytes from the input stream and stores them into the buffer array
         * buffer. The number of bytes actually read is returned as an integer.
         *
         * Blocks until input data is available, end of file is detected, or an exception is thrown.
         */
        @Override
        public int read(byte[] buffer) throws IOException {
            int readCount = _inputStream.read(buffer);
            if (readCount != -1) {
                // A zero-byte read adds nothing; only -1 is treated as end of stream.
                _bytesRead += readCount;
            }
            return readCount;
        }

        /**
         * Reads up to length bytes of data from the input stream into an array of bytes.
         * An attempt is made to read as many as length bytes, but a smaller number may be read,
         * possibly zero. The number of bytes actually read is returned as an integer.
         */
        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            // For example, reading 10 bytes three times and then hitting end of stream leaves
            // _bytesRead at 30.
            int readCount = _inputStream.read(buffer, offset, length);
            if (readCount != -1) {
                _bytesRead += readCount;
            }
            return readCount;
        }

        @Override
        public void close() throws IOException {
            // Closing this stream closes the wrapped stream too, so the caller must not close it
            // again separately.
            _inputStream.close();
            super.close();
        }

    }
}
