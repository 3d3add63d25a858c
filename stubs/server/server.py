"""Stand-in for the clinic's hdApp server, used by the app's tests and start command; not the real server.
Run: python3 stubs/server/server.py [DATA_JSON] [--port N]   (default data.json beside this file, port 9080; 0 = free port)
"""
import argparse, datetime, json, mimetypes, os, secrets, sys, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

ROUTES = {"/hdApp/api/" + k + ".shtml": "api_" + k.replace("/", "_") for k in (
    "patient/loginSubmit", "patient/my", "assay/selectAssayList",
    "dialysis/sickbedRecordList", "dialysis/dialysisRecordList", "dialysis/detail")}
KICKED = {"status": "3", "errmsg": "该帐号已在其他设备中使用"}


def err(msg):
    return {"status": "0", "errmsg": msg}


class Handler(BaseHTTPRequestHandler):
    patients, datadir, tokens, lock = {}, ".", {}, threading.Lock()

    def log_message(self, *a):
        pass

    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Access-Control-Allow-Origin", "*")
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, obj, code=200):
        self.send(code, json.dumps(obj, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    def do_GET(self):
        path = unquote(urlsplit(self.path).path)
        rel = path[len("/hdApp/"):].lstrip("/") if path.startswith("/hdApp/") else ""
        file, ctype = os.path.join(self.datadir, rel), mimetypes.guess_type(rel)[0] or ""
        if not rel or ".." in rel.replace("\\", "/").split("/") or not ctype.startswith("image/") or not os.path.isfile(file):
            return self.send_json(err("文件不存在"), 404)
        with open(file, "rb") as f:
            self.send(200, f.read(), ctype)

    def do_POST(self):
        path = urlsplit(self.path).path
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8", "replace")
        q = {k: v[0] for k, v in parse_qs(raw, keep_blank_values=True).items()}
        arg = lambda k: q.get(k, "")
        fn = ROUTES.get(path)
        if fn is None:
            return self.send_json(err("接口不存在"), 404)
        fn = getattr(self, fn)
        if path.endswith("loginSubmit.shtml"):
            return self.send_json(fn(arg))
        with self.lock:
            p = next((self.patients[i] for i, t in self.tokens.items() if t == arg("token") and t), None)
        self.send_json(fn(arg, p) if p else KICKED)

    def api_patient_loginSubmit(self, arg):
        account, password = arg("account"), arg("password")
        if not account or not password:
            return err("帐号和密码不能为空")
        p = next((p for p in self.patients.values() if p["account"] == account), None)
        if not p or p["password"] != password:
            return err("帐号或密码错误")
        with self.lock:
            self.tokens[p["id"]] = token = secrets.token_hex(16)
        return {"status": "1", "token": token, "patientId": p["id"]}

    def api_patient_my(self, arg, p):
        return {"status": "1", "loginUser": {k: p[k] for k in ("name", "sex", "age", "imagePath", "barcodePath")}}

    def api_assay_selectAssayList(self, arg, p):
        if arg("patientId") != p["id"]:
            return err("患者不存在")
        return {"status": "1", "assayList": sorted(p["assays"], key=lambda a: a["assayDate"], reverse=True)}

    def api_dialysis_sickbedRecordList(self, arg, p):
        if arg("patientId") != p["id"]:
            return err("患者不存在")
        now, sch = datetime.datetime.now(), p.get("schedule") or {}
        keys = ("areaCode", "bedCode", "shiftShow", "dialysisModel")
        rows = []
        for i in range(7):
            day = now.date() + datetime.timedelta(days=i)
            if day.isoweekday() in sch.get("weekdays", []):
                rows.append(dict({k: sch[k] for k in keys}, dialysisDateShow=day.isoformat()))
            elif i == 0:
                rows.append(dict({k: "" for k in keys}, dialysisDateShow=day.isoformat()))
        return {"status": "1", "sysDate": now.strftime("%Y-%m-%d %H:%M:%S"), "sickbedRecordList": rows}

    def api_dialysis_dialysisRecordList(self, arg, p):
        if arg("fkPatientId") != p["id"]:
            return err("患者不存在")
        no, size = arg("pageNo"), arg("pageSize")
        if not (no.isdigit() and size.isdigit() and int(no) > 0 and int(size) > 0):
            return err("分页参数错误")
        keys = ("id", "createTimeShow", "startTimeShow", "endTimeShow", "areaCode", "bedCode", "dialysisModel", "endFlag", "exceptionFlag")
        recs = sorted(p["records"], key=lambda r: r["createTimeShow"], reverse=True)
        page = recs[(int(no) - 1) * int(size):int(no) * int(size)]
        return {"status": "1", "entity": {"pageNo": str(int(no)), "pageSize": str(int(size)), "totalCount": str(len(recs)),
                                          "results": [{k: r[k] for k in keys} for r in page]}}

    def api_dialysis_detail(self, arg, p):
        r = next((r for r in p["records"] if r["id"] == arg("fkDialysisCampaignId")), None)
        if not r:
            return err("记录不存在")
        keys = ("createTimeShow", "startTimeShow", "endTimeShow", "dialysisModel", "exceptionTitle", "summary", "areaCode", "bedCode")
        return {"status": "1", "patient": {"name": p["name"], "sexShow": p["sex"], "age": p["age"]}, "dc": {k: r[k] for k in keys}}


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("data", nargs="?", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
    ap.add_argument("--port", type=int, default=9080)
    a = ap.parse_args()
    with open(a.data, encoding="utf-8") as f:
        Handler.patients = {p["id"]: p for p in json.load(f)["patients"]}
    Handler.datadir = os.path.dirname(os.path.abspath(a.data))
    srv = ThreadingHTTPServer(("127.0.0.1", a.port), Handler)
    print("listening on port %d" % srv.server_address[1], flush=True)
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    sys.exit(main())
