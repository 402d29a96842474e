#!/usr/bin/env python3
"""Stand-in for the log collector server, which can't be had here.

Listens on 127.0.0.1 (port from the first argument, default 8080), takes the batches that
nelo.sdk.flush.Flusher POSTs, answers 200 and prints each batch it got.
Start: python3 stubs/log_collector.py [port]
"""
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer


class Collector(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        print(f"POST {self.path}: {len(body)} bytes", flush=True)
        print(body.decode("utf-8", "replace"), flush=True)
        self.send_response(200)
        self.send_header("Content-Length", "0")
        self.end_headers()


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print(f"log collector on http://127.0.0.1:{port}/", flush=True)
    HTTPServer(("127.0.0.1", port), Collector).serve_forever()
