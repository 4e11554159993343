"""Stand-in for the store's API server: POST ?table=..&where=a=1 and b=2&order=.. answers {"List": rows}
from data.sql; GET serves the PNGs beside this file. Usage: python3 server.py PORT"""
import json, os, sqlite3, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
db = sqlite3.connect(":memory:")
db.row_factory = sqlite3.Row
db.executescript(open(os.path.join(HERE, "data.sql"), encoding="utf-8").read())


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body, kind):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        q = {k: v[0] for k, v in parse_qs(urlparse(self.path).query).items()}
        pairs = [p.split("=", 1) for p in q.get("where", "").split(" and ") if p]
        names = [p[0].strip() for p in pairs] + [q.get("order", "rowid")]
        if q.get("table") not in ("store", "wxmenu") or not all(n.isidentifier() for n in names) or \
                any(len(p) < 2 for p in pairs):
            return self.answer(400, b"bad request", "text/plain")
        where = " and ".join(n + "=?" for n in names[:-1]) or "1"
        rows = db.execute("select * from %s where %s order by %s" % (q["table"], where, names[-1]),
                          [p[1].strip() for p in pairs])
        self.answer(200, json.dumps({"List": [dict(r) for r in rows]}).encode(), "application/json")

    def do_GET(self):
        path = os.path.join(HERE, os.path.basename(urlparse(self.path).path))
        if not path.endswith(".png") or not os.path.isfile(path):
            return self.answer(404, b"not found", "text/plain")
        self.answer(200, open(path, "rb").read(), "image/png")


HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
