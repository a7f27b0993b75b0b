// Stand-in for the app's backend: node stubs/server/server.js (PORT env, default 8090).
const http = require('http');
const fs = require('fs');
const path = require('path');

const pad = (n) => String(n).padStart(2, '0');

// yyyy-MM-dd HH:mm:ss in local time
function now(d = new Date()) {
  return `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())} ` +
    `${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`;
}

function ok(items = null, msg = '成功') {
  return { code: 'ok', msg, items, updatetime: now() };
}

function error(msg) {
  return { code: 'error', msg, items: null, updatetime: now() };
}

function esc(s) {
  return String(s).replace(/[&<>"']/g, (c) =>
    ({ '&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;', "'": '&#39;' })[c]);
}

function page(title, bodyHtml, status = 200) {
  return {
    status,
    html: '<!DOCTYPE html>\n<html><head><meta charset="utf-8">' +
      '<meta name="viewport" content="width=device-width, initial-scale=1">' +
      `<title>${esc(title)}</title></head>\n<body><h1>${esc(title)}</h1>\n${bodyHtml}\n</body></html>\n`,
  };
}

// Absolute URL for a path of this server ("page.html?id=x" → "http://host/page.html?id=x").
function abs(base, p) {
  return !p || /^https?:\/\//.test(p) ? p : base + p.replace(/^\//, '');
}

// Error envelope when the request's orginCode is not the store's, else null.
function checkOrgin(query, store) {
  return query.orginCode === store.orginCode ? null : error('机构代码错误');
}

// The user whose yhlsh is given, or undefined.
function user(store, yhlsh) {
  return store.users.find((u) => u.yhlsh === yhlsh);
}

const helpers = { ok, error, page, now, esc, abs, checkOrgin, user };

function parseParams(text, into) {
  for (const [k, v] of new URLSearchParams(text)) {
    if (!(k in into)) into[k] = v;
  }
  return into;
}

function send(res, status, type, body) {
  res.writeHead(status, { 'Content-Type': type });
  res.end(body);
}

function start() {
  const store = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
  const routes = {};
  const dir = path.join(__dirname, 'routes');
  for (const f of fs.readdirSync(dir).filter((f) => f.endsWith('.js')).sort()) {
    require(path.join(dir, f))(routes, helpers);
  }
  const port = Number(process.env.PORT) || 8090;
  const imageDir = path.join(__dirname, 'images');

  const server = http.createServer((req, res) => {
    console.log(req.method, req.url);
    const url = new URL(req.url, 'http://localhost');
    if (url.pathname.startsWith('/images/')) {
      const name = decodeURIComponent(url.pathname.slice(8));
      const file = path.join(imageDir, path.basename(name));
      if (name !== path.basename(name) || !fs.existsSync(file)) {
        return send(res, 404, 'text/plain; charset=utf-8', 'Not Found');
      }
      return send(res, 200, 'image/png', fs.readFileSync(file));
    }
    let body = '';
    req.setEncoding('utf8');
    req.on('data', (c) => { body += c; });
    req.on('end', () => {
      const query = parseParams(url.search, {});
      if (req.method === 'POST') parseParams(body, query);
      const handler = routes[url.pathname];
      const ctx = { store, base: `http://${req.headers.host || '127.0.0.1:' + port}/`, req };
      let out;
      try {
        out = handler ? handler(query, ctx) : null;
      } catch (e) {
        console.error(e);
        return send(res, 500, 'application/json; charset=utf-8', JSON.stringify(error('服务器内部错误')));
      }
      if (out == null) {
        return send(res, 404, 'application/json; charset=utf-8', JSON.stringify(error('接口不存在')));
      }
      if (typeof out.html === 'string') {
        return send(res, out.status || 200, 'text/html; charset=utf-8', out.html);
      }
      send(res, 200, 'application/json; charset=utf-8', JSON.stringify(out));
    });
  });
  server.listen(port, '127.0.0.1', () => console.log(`listening on ${port}`));
  process.on('SIGTERM', () => process.exit(0));
  return server;
}

module.exports = helpers;
if (require.main === module) start();
